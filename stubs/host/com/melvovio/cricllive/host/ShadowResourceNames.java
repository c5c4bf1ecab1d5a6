/*
 * Part of the Android host stand-in (Robolectric): Android's getIdentifier takes a name written
 * as a reference ("@drawable/zero") as well as "drawable/zero"; Robolectric's resource table
 * does not skip the '@', so this shadow does before the lookup.
 */
package com.melvovio.cricllive.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(Resources.class)
public class ShadowResourceNames extends ShadowResources {
    @RealObject
    private Resources resources;

    @Implementation
    protected int getIdentifier(String name, String defType, String defPackage) {
        String reference = name.startsWith("@") ? name.substring(1) : name;
        return reflector(ResourcesReflector.class, resources).getIdentifier(reference, defType, defPackage);
    }

    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        int getIdentifier(String name, String defType, String defPackage);
    }
}
