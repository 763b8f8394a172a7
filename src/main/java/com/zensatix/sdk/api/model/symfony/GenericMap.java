/*
 * Named HashMap type mapping string keys to values of any type.
 */
package com.zensatix.sdk.api.model.symfony;

import java.util.HashMap;

public class GenericMap extends HashMap<String, Object> {
}
