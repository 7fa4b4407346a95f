/*
 * Declares a callback that receives a NodeFactory and two long values.
 */
package app.nodes;

public interface Listener {

    void onEvent(final NodeFactory factory, final long secondary, final long tertiary);

}
