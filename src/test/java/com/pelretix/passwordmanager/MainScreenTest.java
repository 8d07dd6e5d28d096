package com.pelretix.passwordmanager;

import static com.pelretix.passwordmanager.AppTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.pelretix.passwordmanager.database.DatabaseManager;
import com.pelretix.passwordmanager.database.ResultCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    MainActivity activity;

    @Before
    public void setUpScreen() throws Exception {
        AppTestSupport.setUp();
        activity = startMain();
    }

    /** M3: the add button's flow writes an encrypted database that the list then shows. */
    @Test
    public void createDatabase() throws Exception {
        App.getSessionManager().promptCreateDatabase(activity, new MainActivityPullListener(activity));
        clickPositive();
        enter("Work");
        clickPositive();
        enter("secret");
        enter("secret");
        assertArrayEquals(new String[] {"Work"}, DatabaseManager.listDatabaseNames());
    }
}
