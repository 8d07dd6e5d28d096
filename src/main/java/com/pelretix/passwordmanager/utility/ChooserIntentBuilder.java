/*
 * Collects intents and builds a system chooser from them. The first queued intent becomes the main
 * target and any still queued go in as extra initial entries.
 */
package com.pelretix.passwordmanager.utility;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Parcelable;

import com.pelretix.passwordmanager.App;

import java.util.ArrayList;
import java.util.List;

public class ChooserIntentBuilder {
    
    private Intent current = null;
    private List queue = new ArrayList();

    public Intent createChooser(String title) {
        // current is kept across calls and the queue is never cleared, so later calls reuse the
        // same main target. After adding A, B and C, the chooser targets A and offers B and C as
        // extras.
        if (current == null && queue.size() > 0) {
            current = (Intent) queue.remove(0);
        }
        
        Intent chooserIntent = null;
        
        if (current != null) {
            chooserIntent = Intent.createChooser(current, title);
            
            if (queue.size() > 0) {
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, (Parcelable[]) queue.toArray(new Parcelable[queue.size()]));
            }
        }
        
        // Null when no intent was ever added.
        return chooserIntent;
        
    }
    
    public void addIntent(Intent intent) {
        if (intent != null) {
            queue.add(intent);
        }
    }
    
    /**
     * Asks the package manager for every activity that can handle baseIntent and lets the mapper
     * build an intent for each one. A null mapping is dropped by addIntent.
     */
    public void addResolvedIntents(Intent baseIntent, ResolveInfoMapper mapper) {
        PackageManager pm = App.getInstance().getPackageManager();
        
        List resInfo = pm.queryIntentActivities(baseIntent, 0);
        
        for (int i = 0; i < resInfo.size(); ++i) {
            ResolveInfo ri = (ResolveInfo) resInfo.get(i);
            
            Intent newIntent = mapper.map(ri);
            
            addIntent(newIntent);
        }
    }

}
