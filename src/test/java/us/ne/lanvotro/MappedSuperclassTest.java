/*
 * Checks that a Ballot and a Docket store and reload their audit columns through the "audit"
 * persistence unit, that the version goes up on each update and a save carrying an older version
 * is refused, and that cloning a Docket shares its audit dates. The factory is opened once before
 * the tests and closed after them. save and reload each open and close their own entity manager,
 * so every object they return is detached.
 */
package us.ne.lanvotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OptimisticLockException;
import javax.persistence.Persistence;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import us.ne.lanvotro.aop.AuditableEntity;
import us.ne.lanvotro.example.AuditExample.Ballot;
import us.ne.lanvotro.psc.npmis.Npmis;

/**
 * Entities of both subsystems, saved through Hibernate on an in-memory H2 database.
 */
public class MappedSuperclassTest {

    /**
     * A small entity of the npmis subsystem that opts in to copying.
     */
    @Entity(name = "Docket")
    public static class Docket extends Npmis implements Cloneable {
        private Long id;

        @Id
        @GeneratedValue
        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }
    }

    private static EntityManagerFactory factory;

    @BeforeClass
    public static void open() {
        factory = Persistence.createEntityManagerFactory("audit");
    }

    @AfterClass
    public static void close() {
        factory.close();
    }

    /**
     * Merge handles both new and detached entities; the returned copy, not the argument, carries
     * the generated id and version. The finally block closes the manager even when commit throws.
     */
    private static <T extends AuditableEntity> T save(T entity) {
        EntityManager entityManager = factory.createEntityManager();
        try {
            entityManager.getTransaction().begin();
            T saved = entityManager.merge(entity);
            entityManager.getTransaction().commit();
            return saved;
        } finally {
            entityManager.close();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends AuditableEntity> T reload(T entity) {
        EntityManager entityManager = factory.createEntityManager();
        try {
            // Taking the id through the persistence unit lets this work for any entity class
            // without knowing its id property.
            Object id = factory.getPersistenceUnitUtil().getIdentifier(entity);
            return (T) entityManager.find(entity.getClass(), id);
        } finally {
            entityManager.close();
        }
    }

    @Test
    public void npacsAndNpmisEntitiesSaveAndReadBackTheirAuditColumns() {
        for (AuditableEntity entity : new AuditableEntity[] {new Ballot(), new Docket()}) {
            entity.createAuditTrail("ann");
            AuditableEntity read = reload(save(entity));
            assertEquals(entity.getClass(), read.getClass());
            assertEquals("ann", read.getCreatedBy());
            assertEquals("ann", read.getLastUpdatedBy());
            // Comparing milliseconds keeps the check independent of the Date subclass the provider
            // hands back.
            assertEquals(entity.getCreatedDate().getTime(), read.getCreatedDate().getTime());
            assertEquals(entity.getLastUpdatedDate().getTime(), read.getLastUpdatedDate().getTime());
            assertEquals(Integer.valueOf(0), read.getVersion());
        }
    }

    @Test
    public void versionRisesOnUpdateAndRefusesAStaleSave() {
        Docket docket = new Docket();
        docket.createAuditTrail("ann");
        Docket stale = save(docket);
        Docket current = reload(stale);
        current.createAuditTrail("ben");
        // stale and current both start at version 0, and saving current raises the row to 1.
        assertEquals(Integer.valueOf(1), save(current).getVersion());

        stale.createAuditTrail("cal");
        try {
            // stale still holds version 0 while the row holds 1, so this save is expected to raise
            // OptimisticLockException.
            save(stale);
            fail("a save with an outdated version must fail");
        } catch (OptimisticLockException expected) {
        }
        // The row keeps ben's update and version 1, so the refused save changed nothing.
        Docket row = reload(stale);
        assertEquals("ben", row.getLastUpdatedBy());
        assertEquals(Integer.valueOf(1), row.getVersion());
    }

    @Test
    public void cloneOfNpmisIsAShallowCopy() throws CloneNotSupportedException {
        Docket docket = new Docket();
        docket.createAuditTrail("ann");
        Object copy = docket.clone();
        assertNotSame(docket, copy);
        assertEquals(Docket.class, copy.getClass());
        // Shared Date instances mark a shallow copy, so changing either date object shows in both
        // entities.
        assertSame(docket.getCreatedDate(), ((Docket) copy).getCreatedDate());
        assertSame(docket.getLastUpdatedDate(), ((Docket) copy).getLastUpdatedDate());
    }
}
