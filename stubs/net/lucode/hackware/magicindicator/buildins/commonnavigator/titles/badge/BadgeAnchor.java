package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

/**
 * Stand-in for MagicIndicator's BadgeAnchor (not served by any registry): the edge of the title's
 * text a badge is placed against.
 */
public enum BadgeAnchor {
    CONTENT_TOP,
    CONTENT_RIGHT
}
