/*
 * Inherits all FileProvider behaviour unchanged and declares no members of its own.
 */
package com.lanmetro.fifi.util;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
