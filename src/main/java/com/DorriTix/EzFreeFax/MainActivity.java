package com.DorriTix.EzFreeFax;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Login screen, opened on log out. Its content is not part of this code.
 */
public class MainActivity extends AppCompatActivity {
}
