/*
 * Stand-in for Realm Java's query result (Realm cannot run off Android): the matching rows, in the
 * stored order.
 */
package io.realm;

import java.util.ArrayList;

public class RealmResults<E> extends ArrayList<E> {
}
