/*
 * AudioOpenLog is an entity that holds only its own ID.
 */
package com.evlerio.lkkm.db.entity;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class AudioOpenLog {

    @Id
    long id;

}
