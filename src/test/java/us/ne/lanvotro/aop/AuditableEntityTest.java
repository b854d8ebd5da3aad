/*
 * Tests AuditableEntity's stamping and text methods on plain instances, with no database.
 */
package us.ne.lanvotro.aop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class AuditableEntityTest {

    @Test
    public void stampsCreatorOnceAndLastUpdaterOnEachCall() {
        AuditableEntity entity = new AuditableEntity();
        entity.createAuditTrail("ann");
        assertEquals("ann", entity.getCreatedBy());
        assertEquals("ann", entity.getLastUpdatedBy());
        Date created = entity.getCreatedDate();
        // On the first call both stamps share one Date instance.
        assertSame(created, entity.getLastUpdatedDate());

        // A second call keeps the creator and creation date but sets a new updater and a new Date
        // object.
        entity.createAuditTrail("ben");
        assertEquals("ann", entity.getCreatedBy());
        assertSame(created, entity.getCreatedDate());
        assertEquals("ben", entity.getLastUpdatedBy());
        assertNotSame(created, entity.getLastUpdatedDate());
    }

    @Test
    public void auditTrailShowsBothStampsByDay() {
        AuditableEntity entity = new AuditableEntity();
        assertEquals("", entity.getAuditTrail());
        entity.setCreatedBy("ann");
        // Calendar months count from zero, so 0 and 11 show as 01 and 12, and the 23:59 time is
        // dropped from the text.
        entity.setCreatedDate(new GregorianCalendar(2003, 0, 2).getTime());
        entity.setLastUpdatedBy("ben");
        entity.setLastUpdatedDate(new GregorianCalendar(2024, 11, 31, 23, 59).getTime());
        assertEquals("Created: ann on 01/02/2003, Updated: ben on 12/31/2024", entity.getAuditTrail());
    }

    @Test
    public void lastUpdateIsNoneUntilAnUpdateDateIsSet() {
        AuditableEntity entity = new AuditableEntity();
        // With no updater or update date set, the text is None.
        assertEquals("None", entity.getLastUpdate());
        entity.setLastUpdatedBy("ben");
        entity.setLastUpdatedDate(new GregorianCalendar(2024, 11, 31).getTime());
        assertEquals("ben, 12/31/2024", entity.getLastUpdate());
    }
}
