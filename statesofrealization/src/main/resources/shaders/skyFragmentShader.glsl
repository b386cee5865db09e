#version 330 core

in vec3 textureCoordinates;

out vec4 out_Color;

uniform samplerCube cubeMap;
uniform vec3 fogColor;
uniform vec3 sunColor;

const float lowerLimit = 0.0;
const float upperLimit = 0.25;

void main(void) {
	vec4 finalColor = texture(cubeMap, textureCoordinates);
	// fog at the horizon, so the sky meets the fogged ground
	float factor = clamp((normalize(textureCoordinates).y - lowerLimit) / (upperLimit - lowerLimit), 0.0, 1.0);
	vec3 daylight = clamp(sunColor * 1.5, 0.0, 1.0);
	out_Color = vec4(mix(fogColor, finalColor.rgb, factor) * daylight, 1.0);
}
