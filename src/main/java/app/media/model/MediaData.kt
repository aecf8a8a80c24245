package app.media.model

// The "data" object of the rate config (MediaEntry); the app reads none of its fields.
class MediaData
