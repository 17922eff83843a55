package app.settings;

/**
 * Injector type of the reminder preset screen: the fragment component implements it, and
 * HiltFragmentBase reads the settings from that component.
 */
public interface HiltFragmentModuleSettings
{
}
