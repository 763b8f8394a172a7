/*
 * Abstract type with no body that joins the listed entry-point and component interfaces into one
 * type.
 */
package com.pb.editorial;

import jl.b_2;

public abstract class EditorialEntryPoints implements b_2, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.b_2.d_2, dagger.hilt.internal.GeneratedComponent, dagger.hilt.android.components.ActivityRetainedComponent {
}
