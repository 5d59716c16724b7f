package entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * READ, WRITE, NEW or DELETE: seed rows of the schema; a higher typeCode allows more.
 */
@Entity
@Table(name = "RIGHTS")
public class Rights implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    @Column(name = "ID")
    private Long id;
    @Column(name = "TYPE_CODE")
    private Integer typeCode;
    @Column(name = "TYPE")
    private String type;

    public Long getId() {
        return id;
    }

    public Integer getTypeCode() {
        return typeCode;
    }

    public String getType() {
        return type;
    }
}
