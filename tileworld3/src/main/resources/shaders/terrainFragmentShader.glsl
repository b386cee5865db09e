#version 330

in vec2 uv;
in vec3 normal;
in float eyeDistance;

uniform sampler2D textureSampler;	// texture unit 0
uniform int animationMode;
uniform vec3 sunPos;
uniform float fogDencity;
uniform vec4 fogColor;
uniform int screenWidth;
uniform int screenHeight;

out vec4 outColor;

void main() {
	vec4 color = texture(textureSampler, uv);
	vec3 rgb = color.rgb;

	// Sky and sun are neither lit nor fogged
	if (animationMode != 0 && animationMode != 6) {
		float light = 0.55 + 0.45 * max(dot(normalize(normal), normalize(sunPos)), 0.0);
		rgb *= light;
		rgb = mix(fogColor.rgb, rgb, exp(-fogDencity * eyeDistance));
	}

	// Slight vignette towards the screen corners
	vec2 screenPos = gl_FragCoord.xy / vec2(screenWidth, screenHeight) - 0.5;
	rgb *= 1.0 - 0.3 * dot(screenPos, screenPos);

	// Alpha unchanged: the alpha test drops everything that is not opaque
	outColor = vec4(rgb, color.a);
}
