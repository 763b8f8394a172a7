/*
 * Answers package questions through the single Context it holds: permission checks for the caller
 * or for a named package, app label and icon lookup, whether a uid owns a package, and whether the
 * binder caller is an instant app. Most methods go straight to the PackageManager. Ownership
 * checks use AppOpsManager on KitKat and newer. The instant-app check hands same-process calls to
 * InstantAppDetector. The helper keeps no state beyond the Context.
 */
package app.packages;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.Build;

import androidx.core.util.Pair;

import app.compat.VersionCompat;

public class ContextPackageHelper {
	/**
	 * Set once by the constructor; every lookup in this class reads through it.
	 */
	protected final Context context;


	public ContextPackageHelper(final Context context) {
		this.context = context;
	}
	
	/**Convenience method for accessing context.checkCallingOrSelfPermission */
    public int checkSelfPermission(final String perm) {
        // During an incoming binder call this checks the calling process, otherwise this process,
        // and returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
        return context.checkCallingOrSelfPermission(perm);
    }
    public int checkPackagePermission(final String perm, final String pkgName) {
        return context.getPackageManager().checkPermission(perm, pkgName);
    }
    public CharSequence getAppLabel(final String pkgName) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationLabel(
                context.getPackageManager().getApplicationInfo(pkgName, 0));
    }
    public Pair<CharSequence, Drawable> getAppLabelAndIcon(final String pkgName) throws PackageManager.NameNotFoundException {
        // One ApplicationInfo lookup feeds both the label and the icon; an uninstalled package
        // throws NameNotFoundException before either is read.
        final ApplicationInfo ai = context.getPackageManager().getApplicationInfo(pkgName, 0);
        return Pair.create(
                context.getPackageManager().getApplicationLabel(ai),
                context.getPackageManager().getApplicationIcon(ai));
    }

    /**
	 * Returns {@code true} if the calling process is an instant app.
	 */
	public boolean isInstantApp3() {
		// With no binder call in progress getCallingUid returns this process's uid, so local calls
		// also take this branch and ask InstantAppDetector about this app.
		if (Binder.getCallingUid() == android.os.Process.myUid()) {
			return InstantAppDetector.isInstantApp2(context);
		} else if (VersionCompat.isAtLeastO()) {
			final String caller = context.getPackageManager()
					.getNameForUid(Binder.getCallingUid());

			if (caller != null) {
				return context.getPackageManager().isInstantApp(caller);
			}
		}

		return false;
	}

    /**checks if the specified pkg belongs to the uid*/
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final boolean isPackageOfUid(final int uid, final String pkg) {
        // checkPackage throws SecurityException when the uid does not own the package, and that is
        // mapped to false.
        if (VersionCompat.isAtLeastKitKat()) {
            try {
                final AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                if (appOpsManager != null) {
                    appOpsManager.checkPackage(uid, pkg); // throws SecurityException if uid doesn't have that package
                } else {
                    throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
                }
                return true;
            } catch (SecurityException e) {
                return false;
            }
        } else {
            // Before KitKat the uid's packages are searched one by one; a null pkg or a null array
            // for an unknown uid gives false.
            final String[] pkgs = context.getPackageManager().getPackagesForUid(uid);
            if (pkg != null && pkgs != null) {
                for (int i = 0; i < pkgs.length; i++) {
                    if (pkg.equals(pkgs[i])) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Pass-through that forwards the flags unchanged and throws NameNotFoundException for an
     * unknown package.
     */
    public ApplicationInfo getApplicationInfo2(String pkg,int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(pkg, flags);
    }

    public PackageInfo getPackageInfo2(String pkg, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(pkg, flags);
    }
}
