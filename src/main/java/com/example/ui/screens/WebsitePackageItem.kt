/*
 * Holds the display text for one test package, including its included tests.
 */
package com.example.ui.screens

data class WebsitePackageItem(
    val title: String,
    val price: String,
    val testsCount: String,
    val turnaround: String,
    val includedTests: List<String>,
    val bestFor: String
)
