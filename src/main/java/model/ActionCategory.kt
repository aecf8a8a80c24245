package model

/**
 * The home screen's feature categories. Top is the first tab; each category gets a tab and a
 * section of cards.
 */
enum class ActionCategory {
    Top,
    Animal,
    TimeMagic,
    Baby,
    Constellation,
    Muscles,
}
