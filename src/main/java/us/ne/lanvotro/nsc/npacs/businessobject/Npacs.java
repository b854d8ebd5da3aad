/*
 * Empty mapped superclass, so its subclasses inherit the audit columns, version and flags.
 */
package us.ne.lanvotro.nsc.npacs.businessobject;

import javax.persistence.MappedSuperclass;

import us.ne.lanvotro.aop.AuditableEntity;

@MappedSuperclass
public class Npacs extends AuditableEntity {}
