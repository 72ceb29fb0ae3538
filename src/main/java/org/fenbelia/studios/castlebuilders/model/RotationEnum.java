/*
 * Bonus counter orientation: vertical doubles tower points, horizontal doubles row points.
 */
package org.fenbelia.studios.castlebuilders.model;

public enum RotationEnum {
    HORIZONTAL, VERTICAL
}
