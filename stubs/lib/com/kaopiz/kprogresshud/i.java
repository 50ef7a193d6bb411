package com.kaopiz.kprogresshud;

/**
 * Stand-in for the progress HUD's style enum (shrunk name). Only the spinner is used.
 */
public enum i {
    SPIN_INDETERMINATE
}
