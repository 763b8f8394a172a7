// Stands in for DBFlow's com.raizlabs.android.dbflow.structure.BaseModel (no members are called here).
package com.raizlabs.android.dbflow.structure;

public class BaseModel {
}
