package com.selralio.documentmanager;

import static org.junit.Assert.assertNotNull;

import com.selralio.documentmanager.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        assertNotNull(Robolectric.buildActivity(LoginActivity.class).setup().get());
    }
}
