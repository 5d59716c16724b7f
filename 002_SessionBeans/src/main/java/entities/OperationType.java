/*
 * Maps an OPERATION_TYPE row, a fixed id with a type name, to which the change log rows point.
 */
package entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * NEW, UPDATE or DELETE: seed rows of the schema.
 */
@Entity
@Table(name = "OPERATION_TYPE")
public class OperationType implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Not generated: the ids are fixed by the seed rows, and only the constructor sets one here.
     */
    @Id
    @Column(name = "ID")
    private Long id;
    @Column(name = "TYPE")
    private String type;

    public OperationType() {
    }

    public OperationType(Long id, String type) {
        this.id = id;
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
