// Stand-in for DBFlow (com.raizlabs.android.dbflow): the model base class; nothing in the app stores models through it.
package com.raizlabs.android.dbflow.structure;

public class BaseModel {

}
