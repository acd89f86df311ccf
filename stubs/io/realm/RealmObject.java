/*
 * Stand-in for Realm Java's model base class (Realm cannot run off Android). The stand-in's rows
 * are plain instances of the model classes.
 */
package io.realm;

public abstract class RealmObject {
}
