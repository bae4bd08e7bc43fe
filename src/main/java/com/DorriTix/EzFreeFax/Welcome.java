package com.DorriTix.EzFreeFax;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Send-fax screen, opened by the first tab. Its content is not part of this code.
 */
public class Welcome extends AppCompatActivity {
}
