package config;

/**
 * A child (virtual) id of a mediation platform's zone, kept by AdsFacade for the managers of
 * other union types; the in-house manager has none.
 */
public class ChildConfig {
}
