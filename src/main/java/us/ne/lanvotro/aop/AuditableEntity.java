/*
 * Mapped superclass that gives JPA entities audit columns (creator, creation date, last updater,
 * last update date) and an optimistic-locking version, plus several transient flags for screens
 * and searches. createAuditTrail stamps these fields with a user name and the current time, and
 * fills in the creator fields only while no creation date exists. getAuditTrail and getLastUpdate
 * read the same fields back as MM/dd/yyyy text. The who/when accessors are transient aliases that
 * delegate to the mapped getters and setters, so both names share one stored value.
 */
package us.ne.lanvotro.aop;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;
import javax.persistence.Version;

import org.apache.log4j.Logger;

/**
 * @contents class AuditableEntity - a class to audit the CRUD on entities
 */

@MappedSuperclass
public class AuditableEntity implements Serializable  {
    private static final long serialVersionUID = 1L;
    private static final Logger logger =
            Logger.getLogger(AuditableEntity.class);

    /**
     * Transient action code; as a primitive short it starts at 0 and can never be null.
     */
    private short actionCd;

    private Date createdDate;
    private Date lastUpdatedDate;
    private String lastUpdatedBy;
    private String createdBy;
    
    /**
     * the version is used for optimistic locking: a save made with an
     * outdated version number raises an error.
     */
    private Integer version = Integer.valueOf(-1);
    

    // transient flags telling whether this entity may be edited or deleted
    private Boolean editable = new Boolean(true);
    private Boolean deletable = new Boolean(true);
    /**
     * Unlike the other flags, select has no initial value, so getSelect returns null until it is
     * set.
     */
    private Boolean select;
    private Boolean exactMatch = new Boolean(false);

    /**
     * Mapping annotations sit on the getters, so JPA uses property access and reads and writes
     * entity state through these accessors.
     */
    @Column(name = "version")
    @Version
    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    @Column(name = "created_Date")
    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    /**
     * The who/when names are transient, so they add no column and read or write the same field as
     * the mapped accessor.
     */
    @Transient
    public Date getWhenCreated() {
        return getCreatedDate();
    }

    public void setWhenCreated(Date createdDate) {
        setCreatedDate(createdDate);
    }

    @Column(name = "last_Updated_Date")
    public Date getLastUpdatedDate() {
        return lastUpdatedDate;
    }

    public void setLastUpdatedDate(Date lastUpdatedDate) {
        this.lastUpdatedDate = lastUpdatedDate;
    }

    @Transient
    public Date getWhenLastUpdated() {
        return getLastUpdatedDate();
    }

    public void setWhenLastUpdated(Date lastUpdatedDate) {
        setLastUpdatedDate(lastUpdatedDate);
    }

    @Column(name = "created_By")
    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    @Transient
    public String getWhoCreated() {
        return getCreatedBy();
    }

    public void setWhoCreated(String createdBy) {
        setCreatedBy(createdBy);
    }

    @Column(name = "last_Updated_By")
    public String getLastUpdatedBy() {
        return lastUpdatedBy;
    }

    public void setLastUpdatedBy(String lastUpdatedBy) {
        this.lastUpdatedBy = lastUpdatedBy;
    }

    @Transient
    public String getWhoLastUpdated() {
        return getLastUpdatedBy();
    }

    public void setWhoLastUpdated(String lastUpdatedBy) {
        setLastUpdatedBy(lastUpdatedBy);
    }

    @Transient
    public Boolean getEditable() {
        return editable;
    }

    public void setEditable(Boolean editable) {
        this.editable = editable;
    }

    @Transient
    public Boolean getDeletable() {
        return deletable;
    }

    public void setDeletable(Boolean deletable) {
        this.deletable = deletable;
    }

    @Transient
    public Boolean getSelect() {
        return select;
    }

    public void setSelect(Boolean select) {
        this.select = select;
    }

    @Transient
    public short getActionCd() {
        return actionCd;
    }

    public void setActionCd(short actionCd) {
        this.actionCd = actionCd;
    }

    @Transient
    public Boolean getExactMatch() {
        return exactMatch;
    }

    public void setExactMatch(Boolean exactMatch) {
        this.exactMatch = exactMatch;
    }

    /**
     * Returns the one logger shared by every instance; as a static method it is not an entity
     * property.
     */
    @Transient
    public static Logger getLogger() {
        return logger;
    }

    /**
     * Each part is added only when its date is non-null, so with no dates the result is empty, and
     * with only an update date it begins with ", Updated: ". A null user name prints as "null".
     */
    @Transient
    public String getAuditTrail() {
        // A new formatter is built per call rather than shared, since SimpleDateFormat instances
        // are not thread-safe.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        StringBuffer auditTrail = new StringBuffer();
        if (getCreatedDate() != null) {
            auditTrail.append("Created: ");
            auditTrail.append(getCreatedBy());
            auditTrail.append(" on ");
            auditTrail.append(dateFormat.format(getCreatedDate()));
        }
        if (getLastUpdatedDate() != null) {
            auditTrail.append(", Updated: ");
            auditTrail.append(getLastUpdatedBy());
            auditTrail.append(" on ");
            auditTrail.append(dateFormat.format(getLastUpdatedDate()));
        }
        return auditTrail.toString();
    }
    
    
    /**
     * Gives "None" before any update, otherwise "user, MM/dd/yyyy". It reads the fields directly,
     * not through the getters, so subclass overrides of those getters do not affect it.
     */
    @Transient    
    public String getLastUpdate() {
        
    	StringBuffer lastUpdate = new StringBuffer();
        
        if(lastUpdatedDate == null) {
        	lastUpdate.append("None");
        } else {
        	SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        	lastUpdate.append(lastUpdatedBy);
        	lastUpdate.append(", ");
        	lastUpdate.append(dateFormat.format(lastUpdatedDate));
        }

        return lastUpdate.toString();
    	
    }

   
    
    /**
     * Every call overwrites the updater and the update time. The creator fields are set only while
     * createdDate is null, so later calls leave them unchanged.
     */
    public void createAuditTrail(String username) {
        setLastUpdatedBy(username);
        setLastUpdatedDate(new java.util.Date());
        if (getCreatedDate() == null) {
            setCreatedBy(username);
            // Reuses the same Date object, so on the first call the created and updated times are
            // identical.
            setCreatedDate(getLastUpdatedDate());
        }
    }
    
}
