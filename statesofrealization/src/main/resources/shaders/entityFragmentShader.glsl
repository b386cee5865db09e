#version 330 core

in vec2 passTextureCoordinates;
in vec3 diffuseLight;
in vec3 specularLight;
in float visibility;
in float emissive;

out vec4 out_Color;

uniform sampler2D textureSampler;
uniform vec3 sunColor;
uniform vec3 fogColor;

void main(void) {
	vec4 textureColor = texture(textureSampler, passTextureCoordinates);
	if (textureColor.a < 0.5) {
		discard;
	}
	vec4 color = vec4(diffuseLight, 1.0) * textureColor + vec4(specularLight, 0.0);
	color = mix(color, vec4(1.0, 1.0, 0.8, 1.0), emissive); // a shining lamp

	vec3 dayFog = fogColor * clamp(sunColor * 1.5, 0.0, 1.0);
	out_Color = vec4(mix(dayFog, color.rgb, visibility), 1.0);
}
