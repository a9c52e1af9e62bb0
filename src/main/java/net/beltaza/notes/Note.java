/*
 * Plain serializable holder for one row of the notes table, filled by NoteDao from the database
 * and passed back to it for insert, update and delete. The dates map to columns stored as epoch
 * milliseconds.
 */
package net.beltaza.notes;

import java.io.Serializable;
import java.util.Date;

/* Class used to store values for each note */
public class Note implements Serializable {

    /**
     * Stays null until NoteDao.insertNote sets it from the database insert, which gives -1 when
     * the insert fails.
     */
    private Long id;
    private String content;
    /**
     * Must be non-null when inserting, and must differ from every stored note's creation time
     * because the column is unique.
     */
    private Date createdAt;
    private Date updatedAt;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public String toString() {
        // NoteDao's error logs include this text to show which note failed.
        return "Note [id=" + id + ", content=" + content + ", createdAt="
                + createdAt + ", updatedAt=" + updatedAt + "]";
    }

}
