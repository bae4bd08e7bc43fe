package com.DorriTix.EzFreeFax;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen shown when the sent or received faxes can't be fetched. Its content is not part of this
 * code.
 */
public class ErrorActivity extends AppCompatActivity {
}
