/*
 * Holds one base address, implicitly public, static and final as an interface field.
 */
package app.config;

public interface ApiConstants {

    String baseUrl = "https://api.user.example";

}
