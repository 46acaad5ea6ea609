package com.ellatia.sample.adapter.entity;

/**
 * Posted after a sample record is deleted, carrying its id, so that record lists reload.
 */
public class DeleteRecordEvent {
    private int id;

    public DeleteRecordEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
