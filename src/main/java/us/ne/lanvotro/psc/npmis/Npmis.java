/*
 * Mapped superclass whose public clone returns Object.clone's shallow copy, which throws unless
 * the runtime class implements Cloneable.
 */
package us.ne.lanvotro.psc.npmis;

import javax.persistence.MappedSuperclass;

import us.ne.lanvotro.aop.AuditableEntity;

@MappedSuperclass
public class Npmis extends AuditableEntity {

	public Npmis() {
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}	
	
}
