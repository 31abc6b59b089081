package fp

import app.di.DiComponent
import app.di.DiModule

/**
 * Component of one shown experience: its feature modules first, then the plugin components it
 * falls back to.
 */
class ExperienceConfig(
    featureDefinitions: List<DiModule>,
    plugins: List<DiComponent>,
) : DiComponent(featureDefinitions, plugins)
