#version 330 core

in vec4 clipSpace;
in vec2 textureCoordinates;
in vec3 worldPosition;
in vec3 toCameraVector;

out vec4 out_Color;

uniform sampler2D reflectionTexture;
uniform sampler2D refractionTexture;
uniform sampler2D depthMap;
uniform sampler2D dudvMap;
uniform sampler2D normalMap;

uniform float time;
uniform vec3 lightPosition[16];
uniform vec3 lightColor[16];
uniform vec3 lightAttenuation[16];

const float waveStrength = 0.01;
const float fogDensity = 0.011;
const float fogGradient = 3.0;
const float shineDamper = 20.0;
const float reflectivity = 0.5;
const vec3 waterColor = vec3(0.0, 0.3, 0.5);
const vec3 fogColor = vec3(151.0 / 256.0, 167.0 / 256.0, 166.0 / 256.0); // as SkyRenderer
// Camera near and far clip, drawn with glDepthRange(far, near) (MasterRenderer)
const float near = 0.02;
const float far = 500.0;

float toDistance(float depth) {
	float ndcZ = (depth - (1.0 + near) / 2.0) / ((near - 1.0) / 2.0);
	return 2.0 * far * near / ((far - near) * ndcZ + (far + near));
}

void main(void) {
	vec2 ndc = clipSpace.xy / clipSpace.w;
	vec2 refractionCoordinates = ndc * 0.5 + 0.5;
	vec2 reflectionCoordinates = vec2(ndc.x, -ndc.y) * 0.5 + 0.5;

	// how deep the water is here, to soften the shores
	float floorDistance = toDistance(texture(depthMap, refractionCoordinates).r);
	float waterDistance = toDistance(gl_FragCoord.z);
	float waterDepth = floorDistance - waterDistance;

	vec2 distortedCoordinates = texture(dudvMap, vec2(textureCoordinates.x + time, textureCoordinates.y)).rg * 0.1;
	distortedCoordinates = textureCoordinates + vec2(distortedCoordinates.x, distortedCoordinates.y + time);
	vec2 totalDistortion = (texture(dudvMap, distortedCoordinates).rg * 2.0 - 1.0) * waveStrength * clamp(waterDepth / 2.0, 0.0, 1.0);

	refractionCoordinates = clamp(refractionCoordinates + totalDistortion, 0.001, 0.999);
	reflectionCoordinates = clamp(reflectionCoordinates + totalDistortion, 0.001, 0.999);

	vec4 reflectionColor = texture(reflectionTexture, reflectionCoordinates);
	vec4 refractionColor = texture(refractionTexture, refractionCoordinates);

	vec4 normalMapColor = texture(normalMap, distortedCoordinates);
	vec3 normal = normalize(vec3(normalMapColor.r * 2.0 - 1.0, normalMapColor.b * 3.0, normalMapColor.g * 2.0 - 1.0));
	vec3 unitToCamera = normalize(toCameraVector);

	// slot 0 is the sun
	vec3 specular = vec3(0.0);
	for (int i = 0; i < 16; i++) {
		vec3 fromLight = worldPosition - lightPosition[i];
		float distance = length(fromLight);
		float attenuation = lightAttenuation[i].x + lightAttenuation[i].y * distance + lightAttenuation[i].z * distance * distance;
		vec3 reflectedLight = reflect(normalize(fromLight), normal);
		float shine = pow(max(dot(reflectedLight, unitToCamera), 0.0), shineDamper);
		specular += lightColor[i] * shine * reflectivity / attenuation;
	}

	vec3 color = mix(reflectionColor.rgb, refractionColor.rgb, 0.5);
	color = mix(color, waterColor * clamp(lightColor[0] * 1.5, 0.0, 1.0), 0.2) + specular * clamp(waterDepth / 2.0, 0.0, 1.0);
	// fog per fragment: the corners of the water are far away
	float visibility = clamp(exp(-pow(length(toCameraVector) * fogDensity, fogGradient)), 0.0, 1.0);
	vec3 dayFog = fogColor * clamp(lightColor[0] * 1.5, 0.0, 1.0);
	out_Color = vec4(mix(dayFog, color, visibility), clamp(waterDepth / 0.5, 0.0, 1.0));
}
