package us.ne.lanvotro.example;

import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Persistence;

import us.ne.lanvotro.nsc.npacs.businessobject.Npacs;

/**
 * Saves one record once for each user name given, and prints its version and audit text after
 * each save.
 */
public class AuditExample {

    /**
     * A small entity of the npacs subsystem; its id sits on the getter, as the audit columns do.
     */
    @Entity(name = "Ballot")
    public static class Ballot extends Npacs {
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

    public static void main(String[] args) {
        EntityManagerFactory factory = Persistence.createEntityManagerFactory("audit");
        EntityManager entityManager = factory.createEntityManager();
        Ballot ballot = new Ballot();
        // With no arguments, nothing is saved.
        for (String user : args) {
            ballot.createAuditTrail(user);
            entityManager.getTransaction().begin();
            // Reassigned so the next pass carries the id and version, updating the same row
            // instead of inserting. E.g. users ann and ben print versions 0 then 1.
            ballot = entityManager.merge(ballot);
            entityManager.getTransaction().commit();
            System.out.println(ballot.getVersion() + " | " + ballot.getAuditTrail() + " | "
                    + ballot.getLastUpdate());
        }
        // One EntityManager serves every save.
        entityManager.close();
        factory.close();
    }
}
