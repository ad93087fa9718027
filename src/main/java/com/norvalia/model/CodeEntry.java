package com.norvalia.model;

/**
 * Same label and icon pair as CodeItem, under the name LoginPage's code maps use.
 */
public class CodeEntry extends CodeItem {
}
