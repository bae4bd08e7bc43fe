package com.DorriTix.EzFreeFax;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Received-fax screen, opened by the second tab. Its content is not part of this code.
 */
public class Activity3 extends AppCompatActivity {
}
