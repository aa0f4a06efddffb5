/*
 * Contract for turning a JSON string into one FablabEntity, with failures reported as BaseError or
 * ParseException.
 */
package com.lorrerix.family.parser;

import com.lorrerix.family.entity.FablabEntity;
import com.lorrerix.family.error.BaseError;
import com.lorrerix.family.error.ParseException;

public interface Parser<T extends FablabEntity> {
    public T parse(String jsonData) throws BaseError, ParseException;
}
