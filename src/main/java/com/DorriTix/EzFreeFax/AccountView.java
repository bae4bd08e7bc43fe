package com.DorriTix.EzFreeFax;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Account screen, opened from the options menu. Its content is not part of this code.
 */
public class AccountView extends AppCompatActivity {
}
