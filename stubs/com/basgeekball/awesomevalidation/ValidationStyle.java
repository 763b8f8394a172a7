// Stand-in for AwesomeValidation (com.basgeekball:awesome-validation): how errors are shown.
package com.basgeekball.awesomevalidation;

public enum ValidationStyle {
    BASIC,
    COLORATION,
    UNDERLABEL,
    TEXT_INPUT_LAYOUT
}
