/*
 * Empty holder class that declares no constants.
 */
package com.landavio.solitaire.resources;

public final class Attributes {
   
}
