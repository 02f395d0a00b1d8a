package com.quamevel.dlna.ui;

/** TEMPORARY: the DLNA screen of issue 15 (branch dlna) replaces this placeholder when it lands on main. */
public class KTActivityDLNA extends android.app.Activity {
}
