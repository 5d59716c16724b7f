/*
 * Maps a FILE_CHANGE_LOG row recording that a user performed an operation of some OperationType on
 * a file at a given time. The file and the user are stored as plain ids, and the file name is
 * copied into the row, so the row holds no reference to either entity.
 */
package entities;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "FILE_CHANGE_LOG")
public class FileChangeLog implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE)
    @Column(name = "ID")
    private Long id;
    /**
     * A plain id rather than a relation to File.
     */
    @Column(name = "FILE_ID")
    private Long fileId;
    @Column(name = "CHANGE_DATE")
    @Temporal(TemporalType.TIMESTAMP)
    private Date changeDate;
    @JoinColumn(name = "OPERATION_TYPE_ID", referencedColumnName = "ID")
    @ManyToOne
    private OperationType operationType;
    @Column(name = "USER_ID")
    private Long userId;
    @Column(name = "FILE_NAME")
    private String fileName;

    public FileChangeLog() {
    }

    /**
     * The id stays null until persisting takes one from the sequence; the date is stored as a full
     * timestamp.
     */
    public FileChangeLog(Date changeDate, String fileName, Long fileId, OperationType operationType, Long userId) {
        this.changeDate = changeDate;
        this.fileName = fileName;
        this.fileId = fileId;
        this.operationType = operationType;
        this.userId = userId;
    }

    public Date getDate() {
        return changeDate;
    }

    public OperationType getOperationType() {
        return operationType;
    }
}
