/*
 * Callback contract for being told when a database entry is added or renamed.
 */
package fr.telnono.radio.listeners;

public interface OnDatabaseChangedListener {
    void onNewDatabaseEntryAdded();
    void onDatabaseEntryRenamed();
}
