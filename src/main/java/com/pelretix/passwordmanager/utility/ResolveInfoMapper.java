/*
 * Builds a chooser intent from one resolved activity, or null to skip it.
 */
package com.pelretix.passwordmanager.utility;

import android.content.Intent;
import android.content.pm.ResolveInfo;

public interface ResolveInfoMapper {
    Intent map(ResolveInfo resolveInfo);

}
