/*
 * A marker object: the constructor stores nothing, so a subscriber learns only that the event
 * happened.
 */
package com.ellatia.sample.adapter.entity;

/**
 * Posted after a sample record is deleted, so that record lists reload. The deleted record's id is
 * passed in, but no list reads it: each reloads with its own filters.
 */
public class DeleteRecordEvent {

    public DeleteRecordEvent(int id) {
    }
}
