package scene

/** Posted when the watermark's scene switch (subscribe config 7) is on and the user isn't subscribed. */
class SceneSwitchEvent
