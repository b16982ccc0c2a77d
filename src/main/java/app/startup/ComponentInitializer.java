/*
 * Contract for a startup component: create builds it from a context, and dependencies lists the
 * classes that must be created before it.
 */
package app.startup;

import android.content.Context;

import java.util.List;

public interface ComponentInitializer {
    Object create(Context context);

    List dependencies();
}
