/*
 * Marker interface with no methods; it bounds the entity type that Parser and AbstractParser
 * produce.
 */
package com.lorrerix.family.entity;

public interface FablabEntity {
}
